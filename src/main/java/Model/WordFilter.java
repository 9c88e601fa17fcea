package Model;

/**
 * Thresholds for calling a word learned. The default constructor leaves both at zero.
 */
public class WordFilter {

    // When is a word learned?
    private double learningThreshold_;
    private int frequencyThreshold_;

    public WordFilter() {
    }

    public WordFilter(double learningThreshold, int frequencyThreshold) {
        this.learningThreshold_ = learningThreshold;
        this.frequencyThreshold_ = frequencyThreshold;
    }

    /**
     * Model treats a score at or above this value as learned.
     */
    public void setLT(double learningThreshold) {
        this.learningThreshold_ = learningThreshold;
    }

    public void setFT(int frequencyThreshold) {
        this.frequencyThreshold_ = frequencyThreshold;
    }

    public double getLT() {
        return learningThreshold_;
    }

    public int getFT() {
        return frequencyThreshold_;
    }
}
