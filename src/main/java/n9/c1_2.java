package n9;

/** The standard library's functions on maps: the base of the map facade. */
class c1_2 {
    c1_2() {}
}
