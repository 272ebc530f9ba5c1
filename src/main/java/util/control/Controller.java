/*
 * Indexed settings: read an int state, set an int value or boolean flag by index, and reset or
 * clear.
 */
package util.control;

public interface Controller {
   
    /**
     * @param index of setting
     */
    int getState(int index);
    
    void setValue(int index, int value);
    
    void setFlag(int index, boolean on);
    
    void reset();
    
    void clear();
    
}
