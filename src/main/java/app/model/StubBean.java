package app.model;

/**
 * Field-less class; instances carry no data.
 */
public class StubBean {
}
