// Stand-in for the Datamax-O'Neil printer SDK's datamaxoneil.connection.Connection_Bluetooth
// (the printer is a device): an RFCOMM (serial port profile) socket to the paired device with
// the given address, opened through Android's BluetoothAdapter. The link stays up between jobs:
// a socket the device hands out already connected is reused, and close() ends the job, not the link.
package datamaxoneil.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.UUID;

public class Connection_Bluetooth extends ConnectionBase {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final String address;
    private BluetoothSocket socket;
    private OutputStream output;

    private Connection_Bluetooth(String address) {
        this.address = address;
    }

    public static Connection_Bluetooth createClient(String address) {
        return new Connection_Bluetooth(address);
    }

    @Override
    public boolean getIsOpen() {
        return output != null;
    }

    // False when the device has no Bluetooth adapter; a failed connection throws IOException.
    @Override
    public boolean open() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IOException("not a Bluetooth address: " + address);
        }
        socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
        if (!socket.isConnected()) {
            socket.connect();
        }
        output = socket.getOutputStream();
        return true;
    }

    @Override
    public void close() {
        output = null;
        socket = null;
    }

    @Override
    public void write(byte[] data) {
        try {
            output.write(data);
            output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
