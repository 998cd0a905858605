package com.sonyericsson.toctoc.midlet;

import org.junit.Test;

public class LanguageTest {
  @Test
  public void otherLanguagesGetSpanish() throws Exception {
    new Emulator("es", "no", 0).alert("Lo sentimos, la descarga de la "
        + "actualización sólo está disponible");
  }
}
