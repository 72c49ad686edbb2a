package model;

/** A server reply as the events and result listeners carry it: the request's route and the reply's JSON. */
public class EventData {
    public String name;
    /**
     * Raw JSON text, parsed by whoever receives it.
     */
    public String data;
}
