// Stand-in for the Android-PickerView library, old API (written for this project from its callers; not the library's code).
package com.bigkoo.pickerview.model;

/**
 * An item that gives OptionsPickerView the text to show for it (other items show toString()).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
