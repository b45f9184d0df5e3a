// Stand-in replacement of the PickerView library (com.bigkoo.pickerview) for this project: the
// options picker, which the app only declares as a field type and never builds.
package com.bigkoo.pickerview;

/**
 * Empty here, unlike the library's picker, which has a Builder and show().
 */
public class OptionsPickerView {
}
