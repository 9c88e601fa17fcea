/*
 * Pairs an utterance, a list of Words, with a scene, a list of Meanings, and keeps the raw
 * sentence text. The getters return the live lists, so callers such as SituationFactory fill and
 * trim them in place.
 */
package Model;

import java.util.LinkedList;

public class Situation {

    // ##### Situation Variables #####
    private LinkedList<Word> utterance_;
    private LinkedList<Meaning> scene_;
    private String originalUtterance;

    public Situation() {
        utterance_ = new LinkedList<Word>();
        scene_ = new LinkedList<Meaning>();
        // Starts as an empty String, so getOriginalUtterance on a default-built situation returns
        // non-null.
        originalUtterance = new String();
    }

    /**
     * The given lists are stored as they are, not copied, so later changes through either
     * reference are shared.
     */
    public Situation(LinkedList<Word> utterance, LinkedList<Meaning> scene, String originalUtterance) {
        utterance_ = utterance;
        scene_ = scene;
        this.originalUtterance = originalUtterance;
    }

    public void setUtterance(LinkedList<Word> utterance) {
        utterance_ = utterance;
    }

    public void setScene(LinkedList<Meaning> scene) {
        scene_ = scene;
    }
    
    public void setOriginalUtterance(String originalUtterance) {
	this.originalUtterance = originalUtterance;
    }
    
    public LinkedList<Word> getUtterance() {
        return utterance_;
    }

    public LinkedList<Meaning> getScene() {
        return scene_;
    }
    
    public String getOriginalUtterance() {
	return originalUtterance;
    }
}
