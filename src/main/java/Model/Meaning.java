/*
 * Represents a concept keyed by its string, optionally carrying an image. Equality, hashing,
 * ordering and toString all use only the string. So two Meanings with the same string but
 * different images match in contains checks, sets and map keys.
 */
package Model;

import java.awt.Image;

public class Meaning implements Comparable<Object> {

    private String stringRep_;
    private Image image_;
    
    public Meaning(String stringRep) {
        stringRep_ = stringRep;
    }
    
    public Meaning(String stringRep, Image image) {
        stringRep_ = stringRep;
        this.image_ = image;
    }
    
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        else if (other instanceof Meaning) {
            // If this Meaning's string is null, this call throws NullPointerException.
            boolean sameStringRep = this.stringRep_.equals(((Meaning) other).getStringRep());
            return sameStringRep;
        }
        else {
            return false;
        }
    }
    
    public int hashCode() {
        // Only the string representation, as in equals.
        return stringRep_ != null ? stringRep_.hashCode() : 0;
    }
    
    public void setStringRep(String stringRep) {
        stringRep_ = stringRep;
    }
    
    public void setImage(Image image) {
        this.image_ = image;
    }
    
    public String getStringRep() {
        return stringRep_;
    }
    
    public Image getImage() {
        return image_;
    }

    public String toString() {
        return getStringRep();
    }

    @Override
    public int compareTo(Object anotherMeaning) {
        if (!(anotherMeaning instanceof Meaning)) {
            throw new ClassCastException("A Meaning object was expected.");
        }
        String anotherStringRep = ((Meaning) anotherMeaning).getStringRep();

        return this.getStringRep().compareTo(anotherStringRep);
    }
}
