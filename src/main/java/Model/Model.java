package Model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * Tracks which words count as learned by observing Word state changes. It also keeps a running
 * learned count per iteration.
 */
public class Model implements Observer {

    private List<Situation> situations_;
    private Parameters parameters_;
    private WordFilter wordFilter_;
    private HashSet<Word> focusedWords_;
    private HashSet<Word> wordTable_;
    private List<Word> learnedWords_;
    private Map<Integer, Integer> wordsLearnedOverTime_;
    private int processIteration_;

    public Model() {
        situations_ = new LinkedList<Situation>();
        parameters_ = new Parameters();
        wordFilter_ = new WordFilter();
        focusedWords_ = new HashSet<Word>();
        wordTable_ = new HashSet<Word>();
        learnedWords_ = new LinkedList<Word>();
        wordsLearnedOverTime_ = new HashMap<Integer, Integer>();
        // Seeds iteration 1 with zero so the first count lookup finds an entry.
        wordsLearnedOverTime_.put(1, 0);
        processIteration_ = 1;
    }

    /**
     * Stores the given list and objects without copying them.
     */
    public Model(List<Situation> situations, Parameters parameters, WordFilter wordfilter) {
        situations_ = situations;
        parameters_ = parameters;
        wordFilter_ = wordfilter;
        focusedWords_ = new HashSet<Word>();
        wordTable_ = new HashSet<Word>();
        learnedWords_ = new LinkedList<Word>();
        wordsLearnedOverTime_ = new HashMap<Integer, Integer>();
        wordsLearnedOverTime_.put(1, 0);
        processIteration_ = 1;
    }

    // #########################################
    // ##### Description of the methods #####
    // #########################################
    /*
     ### setter methods ###
     * setSituations() sets the situations_ of a model
     *
     * setParameters() sets the parameters_ of the model
     *
     * setWordFilter() sets the wordFilter_
     *
     * setFocusedWords() sets the focused words for a model
     *
     * setWordTable() setter method
     *
     * setLearnedWords() sets a list of learned words
     *
     * setWordsLearnedOverTime() sets the number of learned words as a function of the iteration number
     *
     ### getter methods ###
     * getSituations() returns the situations_ of the model
     *
     * getParameters() returns the parameters
     *
     * getWordFilter() returns the wordfilter
     *
     * getFocusedWords() returns a HashSet of the focusedWords in the model
     *
     * getWordTable() returns a HashSet of the wordTable in the model
     *
     * getLearnedWords() returns a List of learned words
     *
     * getWordsLearnedOverTime() returns a Map mapping the iteration number to the number of learned words
     *
     ### miscellaneous methods ###
     * getMeaningforString(String stringRep) given a string representation of a word this method returns the corresponding meaning
     *
     * update() of the observer pattern 
     */
    public void setSituations(List<Situation> situations) {
        this.situations_ = situations;
    }

    public void setParameters(Parameters parameters) {
        this.parameters_ = parameters;
    }

    public void setWordFilter(WordFilter wordFilter) {
        this.wordFilter_ = wordFilter;
    }

    public void setFocusedWords(HashSet<Word> focusedWords) {
        this.focusedWords_ = focusedWords;
    }

    public void setWordTable(HashSet<Word> wordTable) {
        this.wordTable_ = wordTable;
    }

    public void setLearnedWords(List<Word> words) {
        this.learnedWords_ = words;
    }

    public void setWordsLearnedOverTime(Map<Integer, Integer> wordsLearnedOverTime) {
        this.wordsLearnedOverTime_ = wordsLearnedOverTime;
    }

    public List<Situation> getSituations() {
        return situations_;
    }

    public Parameters getParameters() {
        return parameters_;
    }

    public WordFilter getWordFilter() {
        return wordFilter_;
    }

    public HashSet<Word> getFocusedWords() {
        return focusedWords_;
    }

    public HashSet<Word> getWordTable() {
        return wordTable_;
    }

    public List<Word> getLearnedWords() {
        return learnedWords_;
    }

    public Map<Integer, Integer> getWordsLearnedOverTime() {
        return wordsLearnedOverTime_;
    }

    public Meaning getMeaningForString(String stringRep) {
        for (Situation situation : situations_) {
            for (Meaning meaning : situation.getScene()) {
                if (Objects.equals(meaning.getStringRep(), stringRep)) {
                    return meaning;
                }
            }
        }
        // Never returns null; when no scene meaning matches, a fresh placeholder meaning is
        // returned instead.
        return new Meaning("Error: No meaning with this string representation");
    }

    public void update(Observable observable, Object arg) {

        if (observable instanceof Word) {
            Word w = (Word) observable;
            // Not null here, because setState stores a state before it notifies.
            Pair<Integer, HashMap<Meaning, Double>> last = w.getLastState();

            int iteration = last.getFirst();
            // When a later iteration arrives, the previous count is carried forward as its
            // starting value, so the map holds running totals. For example, {1:3} becomes {1:3,
            // 4:3} on the first notice from iteration 4.
            if (iteration > this.processIteration_) {
                int value = this.wordsLearnedOverTime_.get(this.processIteration_);
                this.wordsLearnedOverTime_.put(iteration, value);
                this.processIteration_ = iteration;
            }

            // Get data to determine how the situation will develop
            HashMap<Meaning, Double> probabilityDistribution = last.getSecond();
            Meaning correctMeaning = this.getMeaningForString(w.getStringRep());
            if (correctMeaning == null) {
                return;
            }
            // A word whose correct meaning is missing from the distribution leaves the learned
            // list and counts unchanged.
            if (!probabilityDistribution.containsKey(correctMeaning)) {
                return;
            }

            // If the score of the correct meaning >= threshold -> Word turned learned
            // Add this word to the list of learned words
            if (probabilityDistribution.get(correctMeaning) >= this.getWordFilter().getLT()) {
                if (!this.getLearnedWords().contains(w)) {
                    // Only the count for the current iteration changes; earlier entries keep their
                    // values.
                    int learnedCount = this.wordsLearnedOverTime_.get(iteration);
                    this.wordsLearnedOverTime_.put(iteration, ++learnedCount);
                    this.getLearnedWords().add(w);
                }
            } // If the score does not reach the threshold -> unlearn the word
            // remove from list
            else {
                // A word drops out as soon as its score falls below the threshold, which lowers
                // this iteration's count.
                if (this.getLearnedWords().contains(w)) {
                    int learnedCount = this.wordsLearnedOverTime_.get(iteration);
                    this.wordsLearnedOverTime_.put(iteration, --learnedCount);
                    this.getLearnedWords().remove(w);
                }
            }
        }
    }
}
