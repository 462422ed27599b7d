// Stand-in for the changed fork of hellocharts (lecho.lib.hellocharts) this app was built with, which no registry serves.
package lecho.lib.hellocharts.model;

public enum ValueShape {
    CIRCLE, SQUARE, DIAMOND
}
