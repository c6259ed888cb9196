/*
 * Empty class that declares no fields, methods or constructor of its own.
 */
package com.daldaren.freespirited.common.data;

public class PlayerData  {
}
