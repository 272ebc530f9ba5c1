/*
 * Holds two independent mutable strings with no equality, hashing or null checks; both stay null
 * until set.
 */
package util.sessionapi;

/**
 * Class which stores two string objects together.
 */
public class StringPair {

    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
