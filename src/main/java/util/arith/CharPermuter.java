package util.arith;

public class CharPermuter{

    /**
     * Rearranges a character array: a character whose index has a set bit
     * in {@code random} goes to the first four slots while they last, the
     * others fill the array from index four on.
     *
     * @param random bits that choose the slots
     * @param inputArray array to permute
     *
     * @return permuted
     */

    public static char[] permute(long random, char [] inputArray){

        int mid = 0 + ((int) (7l - 3l ));
        final int inputLenth = inputArray.length;
        char [] result = new char[inputLenth];

        boolean put = false;

        int aIndex = 0;
        int bIndex = mid;

        for (int i = 0 ; i < inputArray.length; i++){
            put = (random >>> i & 1L) == 1L;

            if ((!put || aIndex >= mid) && bIndex < inputLenth){
                result[bIndex++] = inputArray[i];
            }else{
                result[aIndex++] = inputArray[i];
            }
        }

        return result;
    }
}
