/*
 * Runs the Controller end to end on the example utterance file and picture directory. Each test
 * builds a fresh model through preprocessedExample, optionally calls process(), and then checks
 * the situations, the learned counts, cursor movement or the XML log. The calls must come in the
 * order preprocess, process, saveCompleteResults, because the logger that saveCompleteResults
 * flushes is created during preprocessing.
 */
package Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Model.Meaning;
import Model.Model;
import Model.Pair;
import Model.Parameters;
import Model.Situation;
import Model.Word;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControllerTest {

	/**
	 * JUnit creates a fresh temporary directory before each test and deletes it afterwards, so the
	 * log files of different tests never collide.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A controller on a new model, preprocessed from the shipped example as the Preprocess button
	 * does it.
	 */
	public static Controller preprocessedExample(File log, double additiveNoise) throws Exception {
		Controller cont = new Controller(new Model());
		// Subtractive noise is 0, so no word is dropped from an utterance, and 0.7 becomes the
		// learning threshold of both the word filter and the parameters; the relative paths
		// resolve against the working directory.
		cont.setParameters(new File("utr/Example1.txt"), new File("exp_pic"), log, 0, additiveNoise, 0.7);
		cont.preprocess();
		return cont;
	}

	private static List<String> strings(List<?> list) {
		// Parses the list's toString rather than mapping its elements: "[dog, ball]" loses its
		// brackets and splits on ", " into dog and ball, while an empty list yields one empty
		// string.
		return Arrays.asList(list.toString().replaceAll("[\\[\\]]", "").split(", "));
	}

	private static Word word(Controller cont, String stringRep) {
		for (Word w : cont.getWordTableData()) {
			if (w.getStringRep().equals(stringRep)) {
				return w;
			}
		}
		// A missing word fails the test at once instead of returning null.
		throw new AssertionError("no word " + stringRep);
	}

	@Test
	public void preprocessBuildsSituationsFromTheExample() throws Exception {
		Controller cont = preprocessedExample(folder.newFile("run.log"), 0);
		// The word class lines and the empty line are dropped: ten utterances are left.
		assertEquals(10, cont.getLastIteration());
		// The cursor starts at iteration 1, so no navigation is needed to read the first
		// situation.
		Situation first = cont.getSituationData();
		assertEquals("the dog has a ball", first.getOriginalUtterance());
		// Only words with an image stay, and the scene holds their meanings with the images.
		assertEquals(Arrays.asList("dog", "ball"), strings(first.getUtterance()));
		assertEquals(Arrays.asList("dog", "ball"), strings(first.getScene()));
		for (Meaning m : first.getScene()) {
			assertNotNull(m.getImage());
		}
		// "the dogs play with the ball": "dogs" is stemmed to the word of dog.png.
		cont.goToStep(7);
		assertEquals(Arrays.asList("dog", "ball"), strings(cont.getSituationData().getUtterance()));
		// "dogs" adds no entry of its own after stemming, so all ten utterances share four
		// distinct words.
		assertEquals(4, cont.getWordTableData().size());
	}

	@Test
	public void additiveNoiseAddsOtherMeaningsToTheScene() throws Exception {
		Controller cont = preprocessedExample(folder.newFile("run.log"), 1.0);
		for (int i = 1; i <= cont.getLastIteration(); i++) {
			cont.goToStep(i);
			Situation s = cont.getSituationData();
			// As many meanings are added as the scene had, up to the four there are.
			assertEquals(Math.min(4, 2 * s.getUtterance().size()), s.getScene().size());
			// contains compares with equals, so a freshly built Meaning with the same string must
			// match the scene's entry.
			for (Word w : s.getUtterance()) {
				assertTrue(s.getScene().contains(new Meaning(w.getStringRep())));
			}
		}
	}

	@Test
	public void processLearnsTheWords() throws Exception {
		Controller cont = preprocessedExample(folder.newFile("run.log"), 0);
		cont.process();
		// Copied into a TreeMap so that toString lists the iterations in ascending order.
		Map<Integer, Integer> learned = new TreeMap<Integer, Integer>(cont.getWordsLearnedOverTimeData());
		// The running totals stay 0 for iterations 1 and 2, rise by one per iteration from 3 to 6,
		// and then hold at 4 once every word is learned.
		assertEquals("{1=0, 2=0, 3=1, 4=2, 5=3, 6=4, 7=4, 8=4, 9=4, 10=4}", learned.toString());
		Word dog = word(cont, "dog");
		assertEquals(4, dog.getFrequency());
		Map<Integer, Double> score = new TreeMap<Integer, Double>(cont.getComprehensionScore(dog));
		// A score for each iteration the word was heard in, starting at one over the four meanings.
		assertEquals(Arrays.asList(1, 5, 7, 8), Arrays.asList(score.keySet().toArray()));
		// One correct meaning out of four gives 1/4 = 0.25; the tolerance absorbs floating-point
		// rounding.
		assertEquals(0.25, score.get(1), 1e-9);
		assertTrue(score.get(8) > 0.99);
		// Situations 1 and 2 hold dog, ball and cat.
		assertEquals(3, cont.getNumberOfAppearedWords(2));
	}

	@Test
	public void navigationStaysWithinTheIterations() throws Exception {
		Controller cont = preprocessedExample(folder.newFile("run.log"), 0);
		// From iteration 1, three steps forward reach iteration 4, which shows situation index 3.
		cont.goForward(3);
		assertEquals("where is the ball", cont.getSituationData().getOriginalUtterance());
		// 4 + 100 exceeds 10, so the cursor clamps to the last iteration; then 10 - 4 = 6, and 6 -
		// 100 clamps to 1.
		cont.goForward(100);
		assertEquals(10, cont.getCurrentIteration());
		cont.goBackward(4);
		assertEquals(6, cont.getCurrentIteration());
		cont.goBackward(100);
		assertEquals(1, cont.getCurrentIteration());
		cont.goToLastIteration();
		assertEquals("look at the birds", cont.getSituationData().getOriginalUtterance());
		cont.goToFirstIteration();
		assertEquals(1, cont.getCurrentIteration());
	}

	@Test
	public void saveWritesTheRunToTheLogFile() throws Exception {
		File log = folder.newFile("run.log");
		Controller cont = preprocessedExample(log, 0);
		cont.process();
		cont.saveCompleteResults();
		Document doc = new SAXBuilder().build(log);
		// Each situation becomes one child of the SITUATIONS element.
		assertEquals(10, doc.getRootElement().getChild("SITUATIONS").getChildren().size());
		List<?> words = doc.getRootElement().getChild("WORDS").getChildren("WORD");
		assertEquals(4, words.size());
		Map<String, Integer> states = new HashMap<String, Integer>();
		for (Object w : words) {
			org.jdom.Element e = (org.jdom.Element) w;
			// Maps each word's string to the number of STATES children it has in the log.
			states.put(e.getAttributeValue("STRING_REPRESENTATION"), e.getChild("STATES").getChildren().size());
		}
		// The log holds every word's states after processing.
		assertEquals(Integer.valueOf(4), states.get("dog"));
		assertEquals(Integer.valueOf(5), states.get("ball"));
	}

	@Test(expected = IOException.class)
	public void aLogThatCannotBeWrittenFailsTheSave() throws Exception {
		// The log path is a directory rather than a file, and the test expects an IOException from
		// this chain of calls.
		preprocessedExample(folder.newFolder("run.log"), 0).saveCompleteResults();
	}

	@Test
	public void aSavedLogIsReadBackWithTheRunsParametersAndSituations() throws Exception {
		File log = folder.newFile("run.log");
		Controller cont = preprocessedExample(log, 0.5);
		cont.process();
		cont.saveCompleteResults();
		LogReader reader = new LogReader(log);
		// The document must be built before the situations can be read from it.
		reader.buildDocument();
		Pair<Parameters, LinkedList<Situation>> run = reader.buildSituations();
		Parameters p = run.getFirst();
		// Paths come back absolute, so the expected values are made absolute as well.
		assertEquals(new File("utr/Example1.txt").getAbsoluteFile(), p.getUtteranceFile());
		assertEquals(new File("exp_pic").getAbsoluteFile(), p.getImageDB());
		// The rebuilt parameters name the log with a "(REBUILT)" suffix instead of the saved path.
		assertEquals(new File(log.getAbsolutePath() + "(REBUILT)"), p.getLogFile());
		assertEquals(0.5, p.getAdditiveNoise(), 0);
		assertEquals(0.0, p.getSubtractiveNoise(), 0);
		assertEquals(0.7, p.getThreshold(), 0);
		assertEquals(10, run.getSecond().size());
		for (int i = 1; i <= 10; i++) {
			cont.goToStep(i);
			Situation read = run.getSecond().get(i - 1);
			// Utterances and scenes are compared by their printed strings, situation by situation,
			// against the controller's.
			assertEquals(strings(cont.getSituationData().getUtterance()), strings(read.getUtterance()));
			assertEquals(strings(cont.getSituationData().getScene()), strings(read.getScene()));
		}
	}
}
