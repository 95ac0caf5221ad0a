/*
 * Pairs two ClassNameHolder values and reports the name of the first. getName does not read the
 * second.
 */
package app.reflect;

public final class NamePair extends NamedElement {
    public final ClassNameHolder first;
    public final ClassNameHolder second;

    public NamePair(ClassNameHolder classNameHolder, ClassNameHolder classNameHolder2) {
        this.first = classNameHolder;
        this.second = classNameHolder2;
    }

    @Override
    public final String getName() {
        return this.first.name;
    }
}
