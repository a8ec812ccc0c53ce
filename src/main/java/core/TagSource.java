package core;

/**
 * Names the log tag of the quality choosers.
 */
public class TagSource {
}
