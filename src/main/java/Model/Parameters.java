package Model;

import java.io.File;
import java.util.Observable;

/**
 * Run settings: the input and log files, a threshold and the two noise fractions.
 */
public class Parameters extends Observable {

    // input/output files
    private File utteranceFile_;
    private File imageDB_;
    private double threshold_;
    private File logFile_;
    // noise levels
    private double additiveNoise_;
    private double subtractiveNoise_;

    /**
     * Leaves the files null and every number at zero, so no noise is applied until the values are
     * set.
     */
    public Parameters() {
    }

    public Parameters(File utteranceFile, File imageDB, File logFile, double additive, double subtractive, double threshold) {
        this.utteranceFile_ = utteranceFile;
        this.imageDB_= imageDB;
        this.logFile_ = logFile;
        // Both noise values are fractions of a scene's size, rounded up per scene when noise is
        // applied.
        this.additiveNoise_ = additive;
        this.subtractiveNoise_ = subtractive;
        this.threshold_ = threshold;
    }

    // #########################################
    // ##### Description of the methods #####
    // #########################################
    /*
    ### setter methods ###
     * setUtteranceFile() sets the utterance file of a model
     * 
     * setImageDB() sets the image database for the model
     * 
     * setLogFile() sets the logfile for a model
     * 
     * setAdditiveNoise() sets the additive noise parameter for a model
     * 
     * setSubtractiveNoise() sets the subtractive noise parameter
     * 
     * setThreshold() sets the threshold
     * 
    ### getter methods ###
     * getUtteranceFile() returns a file containing the situations
     * 
     * getImageDB() returns the file containing images
     * 
     * getLogFile() returns the logfile
     * 
     * getAdditiveNoise() returns the additive noise fraction
     * 
     * getSubtractiveNoise() returns the subtractive noise fraction
     * 
     * getThreshold() returns the threshold of a model
     */
    public void setUtteranceFile(File utteranceFile) {
        this.utteranceFile_ = utteranceFile;
    }

    public File getUtteranceFile() {
        return utteranceFile_;
    }

    public void setImageDB(File imageDB) {
        this.imageDB_ = imageDB;
    }

    public File getImageDB() {
        return imageDB_;
    }

    public void setLogFile(File logFile) {
        this.logFile_ = logFile;
    }

    public File getLogFile() {
        return logFile_;
    }

    /**
     * Only this setter notifies observers; changing any other setting does not.
     */
    public void setAdditiveNoise(double additive) {
        this.additiveNoise_ = additive;
        this.setChanged();
        this.notifyObservers();
    }

    public double getAdditiveNoise() {
        return additiveNoise_;
    }

    public void setSubtractiveNoise(double subtractive) {
        this.subtractiveNoise_ = subtractive;
    }

    public double getSubtractiveNoise() {
        return subtractiveNoise_;
    }

    public void setThreshold(double threshold) {
        threshold_ = threshold;
    }

    public double getThreshold() {
        return threshold_;
    }

}
