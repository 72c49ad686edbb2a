package pomelo.codec;

/** A field's option: b required, c optional (one value each), d repeated. */
public enum FieldType {
	/**
	 * Only d allows a field to occur more than once in a message.
	 */
	b, c, d
}
