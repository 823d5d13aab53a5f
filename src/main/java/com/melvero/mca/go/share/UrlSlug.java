/*
 * Turns a title into a lowercase, hyphen-separated ASCII slug for share URLs.
 */
package com.melvero.mca.go.share;

import java.text.Normalizer;
import java.util.regex.Pattern;

public final class UrlSlug {
  static final Pattern NON_ASCII_PATTERN = Pattern.compile("[^\\p{ASCII}]+");
  static final Pattern NON_WORD_PATTERN = Pattern.compile("[\\W\\s+]+");
  static final Pattern EDGE_HYPHEN_PATTERN = Pattern.compile("^-|-$");       // inicio o final

  /**
   * NFKD splits accented letters into a base letter plus a mark, and the mark is then dropped as
   * non-ASCII. Runs of non-word characters become one hyphen, and an edge hyphen is removed, so
   * "¡Hola, Mundo!" becomes "hola-mundo". Null or blank input gives "".
   */
  public static String toSlug(String toSlugify) {
    String slug = "";
    if (toSlugify == null || toSlugify.trim().isEmpty()) {
      return slug;
    }

    slug = Normalizer.normalize(toSlugify.trim(), Normalizer.Form.NFKD);
    slug = NON_ASCII_PATTERN.matcher(slug).replaceAll("");
    slug = NON_WORD_PATTERN.matcher(slug).replaceAll("-");
    slug = EDGE_HYPHEN_PATTERN.matcher(slug).replaceAll("");
    slug = slug.toLowerCase();
    return slug;
  }
}
