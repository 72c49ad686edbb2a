package pomelo.codec;

/** A field's type in the schema, with its protobuf wire type. */
public enum WireType {
	c ( "_uInt32", 0 ),
	d ( "_sInt32", 0 ),
	e ( "_int32", 0 ),
	f ( "_double", 1 ),
	g ( "_string", 2 ),
	h ( "_message", 2 ),
	i ( "_float", 5 );

	private final String typeName;
	final int value;

	WireType ( String typeName, int value ) {
		this.typeName = typeName;
		this.value = value;
	}

	/** The simple type named {@code "_" + type}; any other name is a message. */
	public static WireType fromString ( String name ) {
		for ( WireType type : values() ) {
			if ( type.typeName.equals ( name ) ) {
				return type;
			}
		}
		// Any name without a match, including a message type's name, falls back to h, which has
		// wire type 2.
		return h;
	}
}
