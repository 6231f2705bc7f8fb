-- Seed data of the backend stand-in: the courts' introductory articles (adliyeyazilari.php and the pages beside it).
CREATE TABLE adliyeyazi(yazino INT AUTO_INCREMENT PRIMARY KEY, ilceno INT, konu VARCHAR, gorus VARCHAR, yazanno VARCHAR,
  tarih VARCHAR);
INSERT INTO adliyeyazi(ilceno, konu, gorus, yazanno, tarih) VALUES
 (601, 'Adliyemiz hakkında', 'Sıhhiye''deki adliye sarayı 1980 yılında açıldı', '1002', '2026.11.01'),
 (601, 'Otopark', 'Adliye otoparkı sabah yedide açılır', '1001', '2026.11.05'),
 (3401, 'Bakırköy adliyesi', 'Yeni binamız hizmetinizdedir', '1003', '2026.10.10');
