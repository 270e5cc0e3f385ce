/*
 * Marker interface with no methods, used only as a type.
 */
package hyl.hkit.controller;

public abstract interface IController
{
}
