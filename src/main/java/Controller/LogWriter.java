/*
 * Builds an XML log of a run in memory as a JDOM tree and writes it to a file. buildTree adds
 * PARAMETERS, SITUATIONS and WORDS under the LOGFILE root. After that, as an Observer of each
 * Word, update swaps that word's WORD element for a fresh one whenever the word notifies.
 * buildTree has to run before any notification, because update looks up the WORDS element and
 * throws a NullPointerException without it. flush writes the whole tree and can be called
 * repeatedly, rewriting the file each time.
 */
package Controller;

import Model.Meaning;
import Model.Model;
import Model.Parameters;
import Model.Situation;
import Model.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;


/**
 * Writes a Logfile with data from the analysis as long as the {@link Word}s
 * that change with iterations are observable and this is one of their observers.
 *
 */
public class LogWriter implements Observer{

	private File logFile_;
	private Document document_;
	/**
	 * Root of document_; every element built here hangs below it, and update edits its WORDS child
	 * in place.
	 */
	private Element root_;


	public LogWriter(File logFile) {
		this.logFile_ = logFile;
		root_ = new Element("LOGFILE");
		document_ = new Document(root_);
	}

	/* ================================================ simple private methods ================================================ */

	/**
	 * Creates a parameter-Element
	 * @param parameters
	 * @return
	 */
	private Element createParameters(Parameters parameters) {
		Element ret = new Element("PARAMETERS");
		Element utteranceFile = new Element("UTTERANCE_FILE");
		// Paths are stored as absolute paths and numbers as Double.toString text such as 0.5;
		// LogReader parses these values back using the same attribute names.
		Attribute utteranceFileAttr = new Attribute("utteranceFile_", parameters.getUtteranceFile().getAbsolutePath());
		utteranceFile.setAttribute(utteranceFileAttr);
		Element imageDB = new Element("IMAGE_DATA_BASE");
		Attribute imageDBAttr = new Attribute("imageDB_", parameters.getImageDB().getAbsolutePath());
		imageDB.setAttribute(imageDBAttr);
		Element threshold = new Element("THRESHOLD");
		Attribute thresholdAttr = new Attribute("threshold_", Double.valueOf(parameters.getThreshold()).toString());
		threshold.setAttribute(thresholdAttr);
		Element logFile = new Element("LOG_FILE");
		Attribute logFileAttr = new Attribute("logFile_", parameters.getLogFile().getAbsolutePath());
		logFile.setAttribute(logFileAttr);
		Element additiveNoise = new Element("ADDITIVE_NOISE");
		Attribute additiveNoiseAttr = new Attribute("additiveNoise_", Double.valueOf(parameters.getAdditiveNoise()).toString());
		additiveNoise.setAttribute(additiveNoiseAttr);
		Element subtractiveNoise = new Element("SUBTRACTIVE_NOISE");
		Attribute subtractiveNoiseAttr = new Attribute("subtractiveNoise_", Double.valueOf(parameters.getSubtractiveNoise()).toString());
		subtractiveNoise.setAttribute(subtractiveNoiseAttr);
		ret.addContent(utteranceFile);
		ret.addContent(imageDB);
		ret.addContent(threshold);
		ret.addContent(logFile);
		ret.addContent(additiveNoise);
		ret.addContent(subtractiveNoise);
		return ret;
	}

	/**
	 * Creates a situation-Element, for encapsulation of utterance and scene
	 * @param situation
	 * @return
	 */
	private Element createSituation(Situation situation) {
		Element ret = new Element("SITUATION");
		Element utterance = new Element("UTTERANCE");
		Element scene = new Element("SCENE");
		// Each utterance word is written with its state, frequency and association scores as they
		// are when this runs; update later refreshes only the WORDS children, not these copies.
		for (Word w : situation.getUtterance()) {
			utterance.addContent(createWordElement(w));
		}
		for (Meaning m : situation.getScene()) {
			scene.addContent(createMeaningElement(m));
		}
		ret.addContent(utterance);
		ret.addContent(scene);
		return ret;
	}

	/**
	 * Create a meaning-Element
	 * @param m
	 * @return
	 */
	private Element createMeaningElement(Meaning m) {
		Element ret = new Element("MEANING");
		Element stringRep = new Element("STRING_REPRESENTATION_MEANING");
		Attribute stringRepAttr = new Attribute("StringRepresentation", m.getStringRep());
		stringRep.setAttribute(stringRepAttr);
		Element image;
		// An IMAGE element is written either way, but its Image attribute only when the meaning
		// has an image, so readers must allow the attribute to be absent.
		if(m.getImage() != null) {
			image = new Element("IMAGE");
			Attribute imageAttr = new Attribute("Image", m.getImage().toString());
			image.setAttribute(imageAttr);
		} else {
			image = new Element("IMAGE");	
		}
		ret.addContent(stringRep);
		ret.addContent(image);
		return ret;
	}

	/**
	 * Creates a meaningMapElement. Mapping Meaning-->Double
	 * @param map
	 * @return
	 */
	private Element createMeaningMapElement(Map<Meaning, Double> map) {
		Element ret = new Element("MEANING_MAP");
		// Size equals the number of pair elements added below, one per key.
		Attribute sizeAttr = new Attribute("Size", Integer.valueOf(map.size()).toString());
		ret.setAttribute(sizeAttr);
		for (Meaning k : map.keySet()) {
			Element meaningValuePair = new Element("MEANING--VALUE");
			Element meaningValue = new Element("VALUE");
			Attribute valueAttr = new Attribute("Value", map.get(k).toString());
			meaningValue.setAttribute(valueAttr);
			meaningValuePair.addContent(createMeaningElement(k));
			meaningValuePair.addContent(meaningValue);
			ret.addContent(meaningValuePair);
		}
		return ret;
	}
	
	/**
	 * Creates a associationMapElement. Mapping Meaning-->Double
	 * @param map
	 * @return
	 */
	private Element createAssociationMapElement(Map<Meaning, Double> map) {
		Element ret = new Element("ASSOCIATION_MAP");
		Attribute sizeAttr = new Attribute("Size", Integer.valueOf(map.size()).toString());
		ret.setAttribute(sizeAttr);
		for (Meaning k : map.keySet()) {
			// Pairs here are named MEANING_-_VALUE, unlike MEANING--VALUE in the state maps, and a
			// reader has to match each name exactly.
			Element meaningValuePair = new Element("MEANING_-_VALUE");
			Element meaningValue = new Element("VALUE");
			Attribute valueAttr = new Attribute("Value", map.get(k).toString());
			meaningValue.setAttribute(valueAttr);
			meaningValuePair.addContent(createMeaningElement(k));
			meaningValuePair.addContent(meaningValue);
			ret.addContent(meaningValuePair);
		}
		return ret;
	}

	
	/**
	 * Creates a word-Element
	 * @param word
	 * @return
	 */
	private Element createWordElement(Word word) {
		Element ret = new Element("WORD");
		Attribute stringRep = new Attribute("STRING_REPRESENTATION", word.getStringRep());
		Attribute frequency = new Attribute("FREQUENCY", Integer.valueOf(word.getFrequency()).toString());
		ret.setAttribute(stringRep);
		ret.setAttribute(frequency);
		Element states = new Element("STATES");
		// One STATE is written per iteration key of the word's state map; for a HashMap the key
		// order, and so the order of STATE elements, is not guaranteed to be ascending.
		for (int iteration : word.getStates().keySet()) {
			Element state = new Element("STATE");
			Attribute iterationAttr = new Attribute("Iteration", Integer.valueOf(iteration).toString());
			state.setAttribute(iterationAttr);
			state.addContent(createMeaningMapElement(word.getStates().get(iteration)));
			states.addContent(state);
		}
		Element assScore = new Element("ASSOC.SCORE");
		// Association scores carry no iteration number: only their current values are written.
		assScore.addContent(createAssociationMapElement(word.getAssociationScore()));
		ret.addContent(states);
		ret.addContent(assScore);
		return ret;
	}

	/**
	 * Saves the document to a logfile
	 * @throws IOException
	 */
	public void flush() throws IOException {
		XMLOutputter outputter = new XMLOutputter();
		outputter.setFormat(Format.getPrettyFormat());
		// FileOutputStream without append truncates the file, so each flush replaces the previous
		// log, and try-with-resources closes the stream even when output throws.
		try (FileOutputStream outputStream = new FileOutputStream(logFile_)) {
			outputter.output(document_, outputStream);
		}
	}

	/**
	 * Builds the tree
	 * @param m
	 */
	public void buildTree(Model m) {
		//Parameter
		root_.addContent(createParameters(m.getParameters()));
		//Situationen
		Element situ = new Element("SITUATIONS");
		//Words
		Element words = new Element("WORDS");
		root_.addContent(situ);
		root_.addContent(words);
		// getChild returns the first child with that name, here the element added just above.
		for(Situation s : m.getSituations()) {
			root_.getChild("SITUATIONS").addContent(createSituation(s));
		}
		for(Word w : m.getWordTable()) {
			root_.getChild("WORDS").addContent(createWordElement(w));
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		// Notifications from other Observable types are ignored, and the arg value is never used.
		if(o instanceof Word) {
			Word w = (Word) o;
			Element wordsElement = root_.getChild("WORDS");
			// replace the old element of this word
			Iterator<?> children = wordsElement.getChildren("WORD").iterator();
			while (children.hasNext()) {
				Element child = (Element) children.next();
				// Matching is by string representation, so any Word object with the same string
				// replaces this element.
				if (w.getStringRep().equals(child.getAttributeValue("STRING_REPRESENTATION"))) {
					children.remove();
				}
			}
			wordsElement.addContent(createWordElement(w));
		}
	}
}
