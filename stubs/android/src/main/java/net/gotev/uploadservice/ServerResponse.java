package net.gotev.uploadservice;

/**
 * Stand-in for the upload service library's ServerResponse, the server's answer to an upload; the
 * app reads nothing from it.
 */
public class ServerResponse {

    ServerResponse() {
    }
}
