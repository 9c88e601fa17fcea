package Controller;

import opennlp.tools.stemmer.PorterStemmer;

/**
 * The Porter stemmer of OpenNLP, fed a whole word at once as {@link Parser} does.
 */
public class Stemmer extends PorterStemmer {

	/**
	 * Adds the first wLen characters of a word to the stemmer.
	 * 
	 * @param w
	 *            The word's characters.
	 * @param wLen
	 *            The number of characters to add.
	 */
	public void add(char[] w, int wLen) {
		for (int i = 0; i < wLen; i++) {
			add(w[i]);
		}
	}
}
