/*
 * Contract for an output sink that appends Text, tracks block nesting and indentation, keeps a set
 * of names and takes a SyntheticFilter mode; no behaviour is defined here.
 */
package app.render;

import java.util.LinkedHashSet;
import java.util.Set;

public interface ElementPrinter {
   void beginBlock();

   void close();

   void endBlock();

   void append(Text text);

   void setNames(Set names);

   void setOrderedNames(LinkedHashSet names);

   void flush();

   void indent();

   void newLine();

   Set getNames();

   void printMode(SyntheticFilter filter);

   void reset();

   void unindent();
}
