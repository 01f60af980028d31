/*
 * Lists game actions, each fixed to one integer held in the public field code.
 */
package com.taltavik.platform;

public enum Action
{

	MOVE_FORWARD(22),
	MOVE_BACKWARD(21),
	LOOK_UPWARD(19),
	JUMP(62),
	FIRE(29),
	DUCK(20),
	SELECT(37),
	SWITCHGUN(54),
	HUDMISSILE1(41),
	HUDMISSILE2(42),
	NO_ACTION(25);

	Action(int value)
	{
		this.code= value;
	}

	public int code;
}
