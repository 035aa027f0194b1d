/*
 * An AdRequestHolder subtype that adds no members of its own.
 */
package admanager;

import ads.AdRequestHolder;

public class AdManagerRequest extends AdRequestHolder {
}
