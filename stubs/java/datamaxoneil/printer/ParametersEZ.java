// Stand-in for the Datamax-O'Neil printer SDK's datamaxoneil.printer.ParametersEZ (the printer is a
// device): the app only names this type for an unused field.
package datamaxoneil.printer;

public class ParametersEZ {
}
