// Stand-in for MPAndroidChart's Legend (not served); the code only switches it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
