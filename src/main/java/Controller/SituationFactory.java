/*
 * Builds the model's Situations from tokenized utterance lines. Each token becomes a Meaning, but
 * only when the image map has an entry for it, and a shared Word from the model's word table.
 * Tokens repeated within a line are stored once, and lines with no kept token are dropped.
 * Meanings are cached in a list that lives for one createSituations call, so equal tokens share
 * one Meaning object. Once every line is built, each situation in the model's list gets
 * subtractive noise and then additive noise, with the extra meanings drawn from that cache.
 */
package Controller;

import Model.Meaning;
import Model.Model;
import Model.Situation;
import Model.Word;

import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public class SituationFactory {
    
    public void createSituations(LinkedList<LinkedList<String>> utterances, LinkedList<String> originalSentences, Model model, HashMap<String, File> imageMap) {
	
	// New situations are appended directly to the model's own list, and the cast requires that
	// list to be a LinkedList.
	LinkedList<Situation> situationList = (LinkedList<Situation>) model.getSituations();
	ArrayList<Meaning> meaningList = new ArrayList<Meaning>();
	
	
	for(int iteration = 0; iteration < utterances.size(); iteration++) {
	    
	    LinkedList<String> line = utterances.get(iteration);
	    Situation newSituation = new Situation();
	    
	    for(String wordStrRep : line) {
		
		// A null result means the token has no image entry, so it enters neither the utterance nor
		// the scene. Example: for the line [the, ball] with only "ball" in imageMap, the utterance
		// is [ball] and the scene is [ball].
		Meaning newMeaning = createMeaning(wordStrRep, meaningList, imageMap);
		
		if (newMeaning == null) {
		    continue;
		}
		
		// The same Word object is reused for a string across all lines, so state recorded on it
		// accumulates.
		Word newWord = createWord(wordStrRep, model.getWordTable());
		
		if (!newSituation.getUtterance().contains(newWord) && (newMeaning != null)) {
		    newSituation.getUtterance().add(newWord);
		}
		if ((newMeaning != null) && !newSituation.getScene().contains(newMeaning)) {
		    newSituation.getScene().add(newMeaning);
		}
		// originalSentences is read at the same index as the utterance line, so the two lists must
		// line up.
		newSituation.setOriginalUtterance(originalSentences.get(iteration));
	    }
	    if (!newSituation.getUtterance().isEmpty()) {
		situationList.add(newSituation);
	    }
	}
	
	// Noise runs only after all lines are processed, so additive noise can pick meanings first
	// seen in later lines.
	for (Situation situation : situationList) {
	    addSubtractiveNoise(situation, model.getParameters().getSubtractiveNoise());
	    addAdditiveNoise(situation, model.getParameters().getAdditiveNoise(), meaningList);
	}
    }
    
    /**
     * Does a linear scan by string and returns the last match; when there is no match, it creates
     * the Word and adds it to the table.
     */
    private Word createWord(String stringRep, HashSet<Word> wordTable) {
	
	Word word = null;
	for (Iterator<Word> wordIterator = wordTable.iterator(); wordIterator.hasNext();) {
	    Word wordInTable = wordIterator.next();
	    if(wordInTable.getStringRep().equals(stringRep)) {
		word = wordInTable;
	    }
	}
	if (word == null) {
	    word = new Word(stringRep);
	    wordTable.add(word);
	}
	return word;
    }
    
    /**
     * Returns a cached Meaning with the same string if there is one. Otherwise it loads the image
     * via the AWT Toolkit and caches a new Meaning, or returns null when there is no image key.
     */
    private Meaning createMeaning(String stringRep, ArrayList<Meaning> meaningList, HashMap<String, File> imageMap) {
	
	Meaning meaning = null;
	for (Meaning meaningInLst : meaningList) {
	    if (meaningInLst.getStringRep().equals(stringRep)) {
		meaning = meaningInLst;
	    }
	}
	if (meaning == null && imageMap.containsKey(stringRep)) {
	    meaning = new Meaning(stringRep, Toolkit.getDefaultToolkit().getImage(imageMap.get(stringRep).getAbsolutePath()));
	    meaningList.add(meaning);
	}
	
	return meaning;
    }
    
    private void addSubtractiveNoise(Situation situation, Double subtractiveNoise) {
	
	// Removes ceil(size × fraction) meanings at random positions. Example: 5 meanings at 0.3 gives
	// ceil(1.5) = 2 removals, leaving 3. A fraction of 0 removes nothing.
	int subNoise = (int)Math.ceil(situation.getScene().size() * subtractiveNoise);
	for (int i = 0; i < subNoise; i++) {
	    int randomNumber = (int)(Math.random()*situation.getScene().size());
	    situation.getScene().remove(randomNumber);
	}  
    }
    
    private void addAdditiveNoise(Situation situation, Double additiveNoise, ArrayList<Meaning> meaningList) {
	
	// The count uses the scene size after subtractive noise. Example: 3 remaining meanings at 0.5
	// gives ceil(1.5) = 2 attempted additions.
	int addNoise = (int)Math.ceil(situation.getScene().size() * additiveNoise);
	for (int i = 0; i < addNoise; i++) {
	    int randomNumber = (int) (Math.random() * meaningList.size());
	    // walk on to the next meaning that is not yet part of the scene
	    for (int j = 0; situation.getScene().contains(meaningList.get(randomNumber)) && j++ <= meaningList.size(); randomNumber = (randomNumber + 1) % meaningList.size());
	    // The walk can stop on a meaning that is already present, and in that case this round adds
	    // nothing.
	    if (!situation.getScene().contains(meaningList.get(randomNumber))) {
		situation.getScene().add(meaningList.get(randomNumber));
	    }
	}
    }
}
