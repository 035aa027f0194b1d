// Stand-in for the androidx.webkit boundary interface WebMessagePayloadBoundaryInterface.
package org.chromium.support_lib_boundary;

/** Type 0 is a string, 1 an array buffer. */
public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
