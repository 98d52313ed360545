/*
 * A CommonFrame subclass that adds nothing, so all its state and drawing are inherited.
 */
package com.melverio.game.view;

public class MixFrame extends CommonFrame {

}
