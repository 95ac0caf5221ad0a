/*
 * Marker interface that joins functions.Function0 through Function20 with CallableFunction and
 * base.Function, and declares no members of its own. An implementing class must satisfy all
 * twenty-one arities and both other interfaces together, so one object can stand wherever any of
 * those function types is expected.
 */
package app.reflect;

import base.Function;

import functions.Function0;
import functions.Function1;
import functions.Function10;
import functions.Function11;
import functions.Function12;
import functions.Function13;
import functions.Function14;
import functions.Function15;
import functions.Function16;
import functions.Function17;
import functions.Function18;
import functions.Function19;
import functions.Function2;
import functions.Function20;
import functions.Function3;
import functions.Function4;
import functions.Function5;
import functions.Function6;
import functions.Function7;
import functions.Function8;
import functions.Function9;

import reflection.CallableFunction;

public interface ReflectiveDescriptor extends Function0, Function1, Function3, Function4, Function5, Function6, Function7,
        Function8, Function9, Function10, Function11, Function2, Function12, Function13, Function14, Function15,
        Function16, Function17, Function18, Function19, Function20, CallableFunction, Function {
}
