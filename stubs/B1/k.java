// Stand-in for the track selector's parameters (obfuscated B1.k).
package B1;

public class k {
}
