/*
 * Builds fourteen shared m_2 constants once, when the class loads, each from a single call to n.i
 * or n.h. Each call pairs a target constant with a default, an int number, a J_2 kind and the
 * matching Java class. Message-valued entries use J_2.MESSAGE with 100 or 102, and scalar ones use
 * INT32 or BOOL with 101, 103 or 104. The fields are final, so the static block must assign each
 * exactly once.
 */
package app.proto;

import ma.C_2;
import ma.G;
import ma.Q_2;
import ma.W_2;
import ma.l_2;
import ma.y_2;

import sa.H_2;
import sa.J_2;
import sa.m_2;
import sa.n;

public abstract class MessageExtensions {

    public static final m_2 classExtension;
    public static final m_2 classExtensionList;
    public static final m_2 classFlags;
    public static final m_2 functionExtension;
    public static final m_2 functionFlags;
    public static final m_2 propertyExtension;
    public static final  m_2 propertyFlag;
    public static final  m_2 propertyExtensionList;
    public static final m_2 packageFlag;
    public static final m_2 packageList;
    public static final m_2 typeFlag;
    public static final m_2 typeIdFlag;
    public static final m_2 enumEntryFlag;
    public static final m_2 enumEntryList;


    static {
        // Within one target constant no two calls share a number, for example 101 to 104 for
        // ma.j_2.J; keep that when adding entries.
        l_2 classTarget = l_2.i;
        c_2 classDefault = c_2.g;
        H_2 messageType = J_2.MESSAGE;
        // n.i calls pass two value arguments (the same default twice, or a default and null),
        // whereas n.h calls pass one.
        classExtension = n.i(classTarget, classDefault, classDefault, 100, messageType, c_2.class);
        y_2 extensionTarget = y_2.u;
        classExtensionList = n.i(extensionTarget, classDefault, classDefault, 100, messageType, c_2.class);
        // Integer fields share this boxed zero as their default and pass null as the second value.
        Integer integer = 0;
        J_2 int32Type = J_2.INT32;
        classFlags = n.i(extensionTarget, integer, null, 101, int32Type, Integer.class);
        G functionTarget = G.u;
        e_2 functionDefault = e_2.j;
        functionExtension = n.i(functionTarget, functionDefault, functionDefault, 100, messageType, e_2.class);
        functionFlags = n.i(functionTarget, integer, null, 101, int32Type, Integer.class);
        Q_2 propertyTarget = Q_2.t;
        ma.g_2 propertyDefault = ma.g_2.g;
        propertyExtension = n.h(propertyTarget, propertyDefault, 100, messageType, ma.g_2.class);
        // The only BOOL entry, defaulting to Boolean.FALSE.
        propertyFlag = n.i(propertyTarget, Boolean.FALSE, null, 101, J_2.BOOL, Boolean.class);
        W_2 propertyList = W_2.m;
        propertyExtensionList = n.h(propertyList, propertyDefault, 100, messageType, ma.g_2.class);
        ma.j_2 packageTarget = ma.j_2.J;
        packageFlag = n.i(packageTarget, integer, null, 101, int32Type, Integer.class);
        // Unlike the other message entries, this passes G.u rather than a ma value as its default,
        // with G.class; enumEntryList at 372 does the same.
        packageList = n.h(packageTarget, functionTarget, 102, messageType, G.class);
        typeFlag = n.i(packageTarget, integer, null, 103, int32Type, Integer.class);
        typeIdFlag = n.i(packageTarget, integer, null, 104, int32Type, Integer.class);
        C_2 typeTarget = C_2.k;
        enumEntryFlag = n.i(typeTarget, integer, null, 101, int32Type, Integer.class);
        enumEntryList = n.h(typeTarget, functionTarget, 102, messageType, G.class);
    }

}
