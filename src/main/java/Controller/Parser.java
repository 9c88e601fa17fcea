package Controller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.LinkedList;

/**
 * Parser gathers all the structured helper methods needed to build up the given
 * Utterance and Image-DataBase.
 * 
 */
public class Parser {

	public Parser() {
	}

	/**
	 * Parses a given file by the parsing order defined in the project's
	 * protocol.
	 * 
	 * @param file
	 *            The file to be parsed.
	 * @return A list of parsed utterances.
	 * @throws FileNotFoundException 
	 * @throws IOException 
	 */
	public LinkedList<LinkedList<String>> parse(File file) throws FileNotFoundException, IOException {
		// Read the file to a list of strings, the list of strings consist of
		// sentences
		LinkedList<String> utteranceSentences = readFileToStrLst(file);

		// 1. remove all classifications
		utteranceSentences = removeClassification(file);

		// 2. split sentences to words
		LinkedList<LinkedList<String>> utteranceWords = splitStrLstToStrLstLst(utteranceSentences);

		// 3. stem words
		LinkedList<LinkedList<String>> stemmedUtteranceWords = stemStrLstLst(utteranceWords);

		// Each inner list comes from one line kept by removeClassification(file), in file order.
		// Index i therefore matches sentence i of that method's result.
		return stemmedUtteranceWords;
	}

	/**
	 * Removes all classifications from an utterance file.
	 * 
	 * @param file
	 *            The file that contains all the utterances.
	 * @return A list of sentences of the file without classification.
	 * @throws FileNotFoundException 
	 * @throws IOException 
	 */
	public LinkedList<String> removeClassification(File file) throws FileNotFoundException, IOException {
		// Reads the file itself and does not depend on what the caller has already read.
		LinkedList<String> utteranceSentences = readFileToStrLst(file);
		LinkedList<String> utteranceSentencesToRemove = new LinkedList<String>();

		// search and select all that have to be removed
		for (String utteranceSentence : utteranceSentences) {
			// A line is dropped only when it is exactly a tag, starts with a tag plus a space, or
			// is empty. Matching is case-sensitive, so "never mind" stays while "n dog" goes.
			if (utteranceSentence.startsWith("pro ") 
					|| utteranceSentence.startsWith("co ")
					|| utteranceSentence.startsWith("adj ")
					|| utteranceSentence.startsWith("aux ")				
					|| utteranceSentence.startsWith("part ")
					|| utteranceSentence.startsWith("inf ")
					|| utteranceSentence.startsWith("v ")
					|| utteranceSentence.startsWith("prep ")
					|| utteranceSentence.startsWith("det ")
					|| utteranceSentence.startsWith("n ")
					|| utteranceSentence.startsWith("neg ")
					|| utteranceSentence.startsWith("conj ")
					|| utteranceSentence.startsWith("qn ")
					|| utteranceSentence.startsWith("int ")
					|| utteranceSentence.startsWith("post ")
					|| utteranceSentence.startsWith("adv ")					
					|| utteranceSentence.equals("pro")
					|| utteranceSentence.equals("co")
					|| utteranceSentence.equals("adj")
					|| utteranceSentence.equals("aux")				
					|| utteranceSentence.equals("part")
					|| utteranceSentence.equals("inf")
					|| utteranceSentence.equals("v")
					|| utteranceSentence.equals("prep")
					|| utteranceSentence.equals("det")
					|| utteranceSentence.equals("n")
					|| utteranceSentence.equals("neg")
					|| utteranceSentence.equals("conj")
					|| utteranceSentence.equals("qn")
					|| utteranceSentence.equals("int")
					|| utteranceSentence.equals("post")
					|| utteranceSentence.equals("adv")					
					|| utteranceSentence.isEmpty()) {
				utteranceSentencesToRemove.add(utteranceSentence);
			}
		}

		// remove all selected which have to be removed
		for (String utteranceSentenceToRemove : utteranceSentencesToRemove) {
			// remove(Object) drops the first equal line each time. Each matching line was queued
			// once per occurrence, so duplicate lines are all removed.
			utteranceSentences.remove(utteranceSentenceToRemove);
		}

		return utteranceSentences;
	}

	/**
	 * Reads a raw text file to a {@link LinkedList}.
	 * 
	 * @param file
	 *            The file you wish to be read.
	 * @return The file as {@link LinkedList}
	 * @throws IOException If an I/O error occurs.
	 * @throws FileNotFoundException
	 */
	private LinkedList<String> readFileToStrLst(File file)
			throws IOException, FileNotFoundException {
		LinkedList<String> utteranceSentences = new LinkedList<String>();
		FileReader fileContent = new FileReader(file);
		String line;

		try (BufferedReader bufferedReader = new BufferedReader(fileContent)) {
			do {
				// readLine strips line terminators. Blank lines come through as empty strings.
				line = bufferedReader.readLine();
				if (null != line)
					utteranceSentences.add(line);
			} while (null != line);
		}
		
		return utteranceSentences;
	}

	/**
	 * Splits a {@link LinkedList} of strings to a {@link LinkedList} of
	 * {@link LinkedList}s of strings.
	 * 
	 * @param utteranceSentences
	 *            The {@link LinkedList} of strings you wish to be split by
	 *            delimiters.
	 * @return A {@link LinkedList} of {@link LinkedList}s of string.
	 * @throws IOException
	 */
	private LinkedList<LinkedList<String>> splitStrLstToStrLstLst(
			LinkedList<String> utteranceSentences) throws IOException {
		LinkedList<LinkedList<String>> utteranceWords = new LinkedList<LinkedList<String>>();

		// append each collection of words at line utterancesWords.add()
		for (String line : utteranceSentences) {
			utteranceWords.add(splitStrToStrLst(line));
		}
		return utteranceWords;
	}
	
	/**
	 * Parses a raw string to a {@link LinkedList} and removes all
	 * delimiters.
	 * 
	 * @param strToSplit
	 *            The String you want to be split.
	 * @return The split string as {@link LinkedList}.
	 * @throws IOException
	 */
	public LinkedList<String> splitStrToStrLst(String strToSplit)
			throws IOException {
		LinkedList<String> splittedLine = new LinkedList<String>();
		StringReader reader = new StringReader(strToSplit);
		StreamTokenizer streamTokenizer = new StreamTokenizer(reader);
		
		//remove all delimiters. StreamTokenizer needs only to differ between 
		//delimiter (processed as whitespaces) and not delimiter (processed as ordinary chars)
		streamTokenizer.whitespaceChars(0, '@');
		streamTokenizer.whitespaceChars('[', '`');
		streamTokenizer.whitespaceChars('{', 255);
		streamTokenizer.lowerCaseMode(true);
		// Every token is a word token, so sval is never null here. A string with no letters gives
		// an empty list.
		while (streamTokenizer.nextToken() != StreamTokenizer.TT_EOF) {
			splittedLine.add(streamTokenizer.sval);
		}
		return splittedLine;
	}
	
	/**
	 * Stems a list of lists of strings, where each list represents a line.
	 * 
	 * @param utteranceWords
	 *            The list of lists of strings that you want to be stemmed.
	 * @return The list of lists of stemmed strings.
	 */
	private LinkedList<LinkedList<String>> stemStrLstLst(
			LinkedList<LinkedList<String>> utteranceWords) {
		LinkedList<LinkedList<String>> stemmedUtteranceWords = new LinkedList<LinkedList<String>>();

		// append each collection of stemmed words at line
		// stemmedUtteranceWords.add()
		for (LinkedList<String> line : utteranceWords) {
			LinkedList<String> stemmedLine = new LinkedList<String>();
			for (String word : line) {
				stemmedLine.add(stem(word));
			}
			stemmedUtteranceWords.add(stemmedLine);
		}

		return stemmedUtteranceWords;
	}

	/**
	 * Stems a string.
	 * 
	 * @param strToStem
	 *            The string you wish to be stemmed.
	 * @return The stemmed string.
	 */
	public String stem(String strToStem) {
		String stemmedStr = null;

		// use the Stemmer to stem the string
		Stemmer stemmer = new Stemmer();
		// adds a char Array
		stemmer.add(strToStem.toCharArray(), strToStem.length());
		stemmer.stem();
		stemmedStr = stemmer.toString();

		return stemmedStr;
	}
}
