// Stand-in for the Datamax-O'Neil printer SDK's datamaxoneil.connection.ConnectionBase
// (the printer is a device; the SDK is not served by any registry): a connection to a printer.
package datamaxoneil.connection;

import java.io.IOException;

public abstract class ConnectionBase {
    public abstract boolean getIsOpen();

    public abstract boolean open() throws IOException;

    public abstract void close();

    public abstract void write(byte[] data);
}
