/*
 * Two constants with no data or behavior of their own.
 */
package app.level.model;

public enum LevelMode {
    SpecificLevel,
    Continuous;
}
