/*
 * Holds one TextView reference, which may be null.
 */
package app.text

import android.widget.TextView

class TextViewHelper(val view: TextView?)
