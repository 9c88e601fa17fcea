/*
 * Rebuilds a run's Parameters and list of Situations from an XML log shaped like the one LogWriter
 * writes. The constructor only sets up a JDOM SAXBuilder. buildDocument parses the file and keeps
 * the tree in document_, and buildSituations reads from that tree, so buildDocument must be called
 * first or document_ is still null. Parameters come from attributes of PARAMETERS children, and
 * each child of SITUATIONS becomes one Situation built from its UTTERANCE and SCENE.
 */
package Controller;

import Model.Meaning;
import Model.Pair;
import Model.Parameters;
import Model.Situation;
import Model.Word;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads a Logfile and rebuilds the parameters and situations the logfile was
 * created from
 * 
 *
 */

public class LogReader {

	private SAXBuilder builder_;
	private Document document_;
	private File logFile_;

	public LogReader(File f) {
		this.logFile_ = f;
		builder_ = new SAXBuilder();
		// a log file needs no external entities
		builder_.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder_.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	public Document buildDocument() throws JDOMException, IOException {
		this.document_ = builder_.build(logFile_);
		return document_;
	}

	/**
	 * Builds the parameters and a LinkedList of Situations from the document.
	 */
	@SuppressWarnings("unchecked")
	public Pair<Parameters, LinkedList<Situation>> buildSituations()
			throws IOException {

		// JDOM's getChild returns null when an element is absent, so a log missing any of these
		// parameter elements fails with a NullPointerException. A non-numeric noise or threshold
		// value fails in parseDouble with a NumberFormatException.
		File utteranceFile = new File(document_.getRootElement()
				.getChild("PARAMETERS").getChild("UTTERANCE_FILE")
				.getAttributeValue("utteranceFile_"));
		File imageFile = new File(document_.getRootElement()
				.getChild("PARAMETERS").getChild("IMAGE_DATA_BASE")
				.getAttributeValue("imageDB_"));
		// The suffix gives the rebuilt parameters a different log path, e.g. /tmp/run.xml becomes
		// /tmp/run.xml(REBUILT).
		File logFile = new File(document_.getRootElement()
				.getChild("PARAMETERS").getChild("LOG_FILE")
				.getAttributeValue("logFile_")
				+ "(REBUILT)");		
		double addNoise = Double.parseDouble(document_.getRootElement()
				.getChild("PARAMETERS").getChild("ADDITIVE_NOISE")
				.getAttributeValue("additiveNoise_"));
		double subNoise = Double.parseDouble(document_.getRootElement()
				.getChild("PARAMETERS").getChild("SUBTRACTIVE_NOISE")
				.getAttributeValue("subtractiveNoise_"));
		double threshold = Double.parseDouble(document_.getRootElement()
				.getChild("PARAMETERS").getChild("THRESHOLD")
				.getAttributeValue("threshold_"));
		// Additive noise is passed before subtractive noise, in the same order the values were
		// read above.
		Parameters param = new Parameters(utteranceFile, imageFile, logFile,
				addNoise, subNoise, threshold);

		LinkedList<Situation> situations = new LinkedList<Situation>();

		Element situationElements = document_.getRootElement().getChild(
				"SITUATIONS");
		for (Element situationElement : (List<Element>) situationElements
				.getChildren()) {

			Element utteranceElement = situationElement.getChild("UTTERANCE");
			LinkedList<Word> utterance = new LinkedList<Word>();
			for (Element word : (List<Element>) utteranceElement
					.getChildren()) {
				// Only the string is restored; the frequency, STATES and association map stored
				// with each WORD are not read, so these Word objects start fresh.
				Word wordObj = new Word(word
						.getAttributeValue("STRING_REPRESENTATION"));
				utterance.add(wordObj);
			}

			Element sceneElement = situationElement.getChild("SCENE");
			LinkedList<Meaning> meanings = new LinkedList<Meaning>();
			for (Element meaningElement : (List<Element>) sceneElement
					.getChildren()) {
				String stringRep = meaningElement
						.getChild("STRING_REPRESENTATION_MEANING")
						.getAttributeValue("StringRepresentation");
				Meaning m = new Meaning(stringRep);
				meanings.add(m);
			}

			// Meaning images are not read back, and the third Situation argument is passed as
			// null.
			Situation sit = new Situation(utterance, meanings, null);
			situations.add(sit);
		}
		Pair<Parameters, LinkedList<Situation>> ret = new Pair<Parameters, LinkedList<Situation>>(
				param, situations);
		return ret;
	}
}
