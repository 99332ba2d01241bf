package app.model;

/**
 * Posted when the printer disconnects; it carries no data.
 */
public class PrinterDisconnectedEvent {
}
