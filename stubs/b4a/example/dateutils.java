// Stands in for B4A's DateUtils module (b4a.example.dateutils): only a field of the screen names it.
package b4a.example;

public class dateutils {
}
