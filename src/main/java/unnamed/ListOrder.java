/*
 * Names three list ordering states: none, ordered and unordered.
 */
package unnamed;

enum ListOrder {
  NONE,
  ORDERED,
  UNORDERED
}
