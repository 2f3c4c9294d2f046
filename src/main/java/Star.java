/**
 * A star on the playing field, at (x, y) in pixels. kind 1 is a star waiting to be collected, 2 a
 * star collected by the Dragger or a happy face (the spark plays once) and 3 a star hit by an
 * unhappy face (the blast plays once). frame, sparkStep and blastStep are its animation counters.
 */
final class Star {
    double x;
    double y;
    /**
     * The tests check kind 2 for a collected star and 3 for a blown one.
     */
    int kind;
    int frame;
    int sparkStep;
    int blastStep;
}
