/*
 * Unchecked exception that carries only a message string, so callers need not declare it.
 */
package com.galtenia.wall.remote;

public class WallRemoteException extends RuntimeException {

	public WallRemoteException(String message) {
		super(message);
	}
}
