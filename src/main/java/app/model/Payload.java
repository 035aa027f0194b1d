package app.model;

/** The content an Envelope carries. */
public class Payload {
}
