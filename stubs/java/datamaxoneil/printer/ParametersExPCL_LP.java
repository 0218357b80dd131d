// Stand-in for the Datamax-O'Neil printer SDK's datamaxoneil.printer.ParametersExPCL_LP
// (the printer is a device): line-mode settings, created but never read by the app.
package datamaxoneil.printer;

public class ParametersExPCL_LP {
}
