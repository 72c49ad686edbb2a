package model;

/** The body of a request to the game server; sent as its JSON. */
public class EventPayload {
}
