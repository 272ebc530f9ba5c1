/*
 * Static wrappers over Java int arithmetic: divide and remainder truncate toward zero and throw
 * ArithmeticException when b is zero, and products overflow silently.
 */
package util.arith;

/**
 * Integer arithmetic helpers.
 */
public class IntMath {
    
    public static int divide(int a, int b){
        return a/b;
    }
    
    public static int remainder(int a, int b){
         return a % b;
    }
    
    public static int ceilModulo(int a, int b){
        return ((a+b-1) % b);
    }
    
    public static int multiplyAdd(int a, int b, int c){
        
        // a x c + b
        return (a * c) + b;
    }
    
    
}
