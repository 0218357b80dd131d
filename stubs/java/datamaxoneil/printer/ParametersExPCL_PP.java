// Stand-in for the Datamax-O'Neil printer SDK's datamaxoneil.printer.ParametersExPCL_PP
// (the printer is a device): page-mode settings; only the rotation names are used.
package datamaxoneil.printer;

public class ParametersExPCL_PP {
    public enum RotationAngle {
        RotationAngle_0
    }
}
