/*
 * Tracks one token's learning history. states_ maps iteration numbers to a meaning-to-probability
 * distribution, and association scores and frequency are set from outside. setState records a
 * state and notifies observers, and Model.update then reads the highest-keyed state through
 * getLastState. The iteration queries resolve an iteration to the largest recorded key that is not
 * above it. Equality and hash include frequency, states and scores as well as the string, while
 * ordering uses the string alone.
 */
package Model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Set;

public class Word extends Observable implements Comparable {

    private String stringRep_;
    private int frequency_;
    /**
     * Keys are iteration numbers; each value is that iteration's probability per Meaning.
     */
    private HashMap<Integer, HashMap<Meaning, Double>> states_;
    /**
     * Holds the latest score per Meaning; a missing key means no association has been recorded
     * yet.
     */
    private HashMap<Meaning, Double> associationScore_;
    private double assocSum;

    public Word(String stringRep) {
        stringRep_ = stringRep;
        states_ = new HashMap<Integer, HashMap<Meaning, Double>>();
        associationScore_ = new HashMap<Meaning, Double>();

    }

    /**
     * Checks if the string representation, frequency, states and association
     * scores are identical
     *
     * @param other the Object to compare for equality
     * @return true if the objects are equal or are aliases of each other, false
     * otherwise
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other instanceof Word) {
            boolean sameStringRep = this.stringRep_.equals(((Word) other).getStringRep());
            boolean sameFrequency = this.frequency_ == ((Word) other).getFrequency();
            boolean sameStates = this.states_.equals(((Word) other).getStates());
            boolean sameScores = this.associationScore_.equals(((Word) other).getAssociationScore());
            if (sameStringRep && sameFrequency && sameStates && sameScores) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Generate a hashcode for a Word object, based on the string representation,
     * frequency, states and association scores
     * 
     * @return the hashcode of the word object
     */
    public int hashCode() {

        int hashString = stringRep_ != null ? stringRep_.hashCode() : 0;
        int hashStates = states_ != null ? states_.hashCode() : 0;
        int hashAScore = associationScore_ != null ? associationScore_.hashCode() : 0;
        // Mixes pairs as (a + b) × b + a in int arithmetic, so overflow wraps silently. Example:
        // hashString 10 with frequency 2 gives (12) × 2 + 10 = 34.
        int hashFirst = (hashString + frequency_) * frequency_ + hashString;
        int hashSecond = (hashStates + hashAScore) * hashAScore + hashStates;
        int hash = (hashFirst + hashSecond) * hashSecond + hashFirst;
        return hash;
    }

    /**
     * Returns null when no state exists. Otherwise it scans all keys for the maximum and pairs it
     * with that state. Example: keys {3, 7, 5} return 7 and its map.
     */
    public Pair<Integer, HashMap<Meaning, Double>> getLastState() {
        int size = this.states_.size();
        if (size == 0) {
            return null;
        }
        Set<Integer> keySet = this.states_.keySet();
        Object[] keys = keySet.toArray();
        int k = (Integer) keys[0];
        for (int i = 0; i < size; i++) {
            if ((Integer) keys[i] >= k) {
                k = (Integer) keys[i];
            }
        }
        return new Pair<Integer, HashMap<Meaning, Double>>(k, this.states_.get(k));
    }

    public void setState(int iteration, HashMap<Meaning, Double> state) {
        states_.put(iteration, state);
        // States set on a Word whose string is "dummy_01" are stored without notifying observers.
        if (!this.stringRep_.equals("dummy_01")) {
            this.setChanged();
            this.notifyObservers();
        }
    }

    /**
     * Returns 0.0 for a meaning that has never been scored.
     */
    public double getLastAssociationScore(Meaning meaning) {

        // the pair is not present, then no associations were made yet
        if (!associationScore_.containsKey(meaning)) {
            return 0.0;
        } else {
            double score = associationScore_.get(meaning);
            return score;
        }
    }

    /**
     * Returns a two-element array of the best Meaning and its probability, taken from the state at
     * lastIteration(iteration). Example: with states at 2 and 5, iteration 4 reads the state at 2.
     */
    public Object[] getHighestMeaning(int iteration) {

        /*
         * dummy object returned when there is no state for the iteration, to
         * prevent null pointer exceptions
         */
        int lastIter = lastIteration(iteration);
        // When no key is at or below the iteration, lastIteration yields 0. Unless a state is
        // keyed 0, the result is then an empty String and Integer 0 rather than a Meaning and a
        // Double.
        if (!states_.containsKey(lastIter)) {
            return new Object[]{new String(), 0};
        }
        HashMap<Meaning, Double> state = this.states_.get(lastIter);
        Iterator<Meaning> it = state.keySet().iterator();
        Meaning m;
        double pMax = 0;
        Meaning mMax = null;

        while (it.hasNext()) {
            m = it.next();
            // Because of >=, ties go to the meaning met later in map order. mMax stays null if the
            // state is empty or every value is negative.
            if (state.get(m) >= pMax) {
                pMax = state.get(m);
                mMax = m;
            }
        }
        return new Object[]{mMax, pMax};
    }

    /**
     * Returns the largest recorded key at or below iteration, or 0 when there is none. Example:
     * keys {1, 4, 9} with iteration 6 gives 4.
     */
    public int lastIteration(int iteration) {
        Set<Integer> keySet = this.states_.keySet();
        List<Integer> keys = new LinkedList<Integer>(keySet);
        Collections.sort(keys);

        int lastIter = 0;
        Iterator<Integer> it = keys.iterator();
        Integer iter;

        while (it.hasNext()) {
            iter = it.next();
            if (iter <= iteration) {
                lastIter = iter;
            }
        }
        return lastIter;
    }

    /**
     * Counts the recorded states keyed at or below iteration; this is separate from frequency_.
     * Example: keys {1, 4, 9} with iteration 6 gives 2.
     */
    public int getCurrentFrequency(int iteration) {

        // Get all the keys of the states, sorted,
        // to walk over the states_ in order
        Set<Integer> keySet = this.states_.keySet();
        List<Integer> keys = new LinkedList<Integer>(keySet);
        // Sorting is what makes the early break valid, since no later key can be smaller.
        Collections.sort(keys);
        Iterator<Integer> it = keys.iterator();

        // Count the states up to and including the given iteration
        int freq = 0;
        Integer iter;

        while (it.hasNext()) {
            iter = it.next();
            if (iter > iteration) {
                // we are done
                break;
            } else {
                freq++;
            }
        }
        return freq;
    }

    public void setAssociationScore(Meaning meaning, Double score) {
        // Replaces any earlier score for the same meaning.
        associationScore_.put(meaning, score);
    }

    public String getStringRep() {
        return stringRep_;
    }

    public int getFrequency() {
        return frequency_;
    }

    public HashMap<Integer, HashMap<Meaning, Double>> getStates() {
        return states_;
    }

    public HashMap<Meaning, Double> getAssociationScore() {
        return associationScore_;
    }

    public double getAssocSum() {
        return assocSum;
    }

    public void setAssocSum(double assocSum) {
        this.assocSum = assocSum;
    }

    public void setStringRep(String stringRep) {
        stringRep_ = stringRep;
    }

    public void setFrequency(int frequency) {
        frequency_ = frequency;
    }

    public void setStates(HashMap<Integer, HashMap<Meaning, Double>> states) {
        states_ = states;
    }

    public String toString() {
        return getStringRep();
    }

    @Override
    public int compareTo(Object anotherWord) {
        // Compares by string only, like Meaning, and throws ClassCastException for a non-Word
        // argument.
        if (!(anotherWord instanceof Word)) {
            throw new ClassCastException("A Word object was expected.");
        }

        String anotherStringRep = ((Word) anotherWord).getStringRep();

        return this.getStringRep().compareTo(anotherStringRep);
    }
}
